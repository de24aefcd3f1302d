/*
 * Registers one regex route: strings matching http or https followed by :// go to a web-view
 * activity.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.regex.IRegexAnnotationInit;
import com.sankuai.waimai.router.regex.RegexAnnotationHandler;

public class RegexAnnotationInit_7e0b7c9d0635fa955fceeb9c33785fc8 implements IRegexAnnotationInit {
  public void init(RegexAnnotationHandler handler) {
    handler.register("http(s)?://.*","com.dortelix.chaseflower.ui.common.activity.WebViewActivity", false, 0);
  }
}
