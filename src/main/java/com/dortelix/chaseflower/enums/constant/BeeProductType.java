/*
 * Integer codes for the two bee product kinds: honey 1, pollen 2.
 */
package com.dortelix.chaseflower.enums.constant;

public interface BeeProductType {
    int HONEY=1;//蜂蜜
    int POLLEN=2;//花粉
}
