package com.selrevik.video.bean.netapi.response.filter

class FilterConditionResponse
