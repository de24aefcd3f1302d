// Stand-in for WMRouter's common.IPageAnnotationInit (not served): implemented by the generated page route table.
package com.sankuai.waimai.router.common;

public interface IPageAnnotationInit {
    void init(PageAnnotationHandler handler);
}
