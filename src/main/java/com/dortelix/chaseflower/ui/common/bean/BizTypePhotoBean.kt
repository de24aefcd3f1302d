package com.dortelix.chaseflower.ui.common.bean

/** A photo of a business type (type, url): the same thing as the apiary's [Pic]. */
typealias BizTypePhotoBean = com.dortelix.chaseflower.ui.mineapiary.bean.Pic
