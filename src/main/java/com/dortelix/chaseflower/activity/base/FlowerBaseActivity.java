/*
 * Empty abstract layer over MvcActivity that declares no members of its own.
 */
package com.dortelix.chaseflower.activity.base;

import com.global.farm.scaffold.view.MvcActivity;

public abstract class FlowerBaseActivity extends MvcActivity {
}
