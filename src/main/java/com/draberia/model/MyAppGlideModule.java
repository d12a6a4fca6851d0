package com.draberia.model;

import com.a.a.e.a_2;

/**
 * glidemodule.
 */
public final class MyAppGlideModule extends a_2 {
}
