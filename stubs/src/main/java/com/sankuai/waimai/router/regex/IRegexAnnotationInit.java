// Stand-in for WMRouter's regex.IRegexAnnotationInit (not served): implemented by the generated regex route table.
package com.sankuai.waimai.router.regex;

public interface IRegexAnnotationInit {
    void init(RegexAnnotationHandler handler);
}
