package com.selsarix.smartscreen.data.function.homepage

import com.selsarix.smartscreen.data.function.FunctionBean

/** A collect-guide block's content entry is a FunctionBean of its block. */
typealias SSCollectGuideContentData = FunctionBean
