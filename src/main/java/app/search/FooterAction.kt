package app.search

/**
 * The footer row that ends a paged list.
 */
enum class FooterAction {
    LOAD_MORE
}
