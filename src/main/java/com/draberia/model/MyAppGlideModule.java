package com.draberia.model;

import com.bumptech.glide.module.AppGlideModule;

/**
 * glidemodule.
 */
public final class MyAppGlideModule extends AppGlideModule {
}
