package com.telrolia.redline;

import com.telrolia.framework.TelroliaApplication;

import java.util.List;

/**
 * Adds RedlineModule to the modules list passed up by TelroliaApplication.
 */
public class RedlineApplication extends TelroliaApplication {

    @Override
    protected void addApplicationModules(List<Object> modules) {
        modules.add(new RedlineModule());
    }
}
