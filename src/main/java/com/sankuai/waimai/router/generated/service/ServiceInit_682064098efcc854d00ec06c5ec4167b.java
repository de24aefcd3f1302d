/*
 * Adds the regex-route initializer to ServiceLoader under the IRegexAnnotationInit key, by class
 * name and Class object.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.regex.IRegexAnnotationInit;
import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_682064098efcc854d00ec06c5ec4167b {
  public static void init() {
    // The same name appears twice, once as a string and once as a class literal, so a rename must
    // update both.
    ServiceLoader.put(IRegexAnnotationInit.class,"com.sankuai.waimai.router.generated.RegexAnnotationInit_7e0b7c9d0635fa955fceeb9c33785fc8",com.sankuai.waimai.router.generated.RegexAnnotationInit_7e0b7c9d0635fa955fceeb9c33785fc8.class, false);
  }
}
