package com.telrolia.framework.inject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Marks the Context of the activity that is being injected.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface Activity {
}
