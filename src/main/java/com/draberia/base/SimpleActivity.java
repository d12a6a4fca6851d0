/*
 * Concrete subclass that adds nothing to BaseActivity's helpers and EventBus handling.
 */
package com.draberia.base;

public class SimpleActivity extends BaseActivity {

}
