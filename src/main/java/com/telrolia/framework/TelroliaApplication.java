package com.telrolia.framework;

import android.app.Application;
import android.content.Context;

import com.telrolia.framework.inject.DefaultBindingsModule;

import java.util.ArrayList;
import java.util.List;

import dagger.ObjectGraph;

/**
 * Builds the one object graph of the app from DefaultBindingsModule and the modules that the game
 * adds in addApplicationModules.
 */
public class TelroliaApplication extends Application {

    private final DefaultBindingsModule mDefaultBindings = new DefaultBindingsModule();
    private ObjectGraph mObjectGraph;

    @Override
    public void onCreate() {
        super.onCreate();
        List<Object> modules = new ArrayList<Object>();
        modules.add(mDefaultBindings);
        addApplicationModules(modules);
        mObjectGraph = ObjectGraph.create(modules.toArray());
    }

    protected void addApplicationModules(List<Object> modules) {
    }

    /**
     * Injects target, binding the given activity as the @Activity context.
     */
    public void inject(Context activity, Object target) {
        mDefaultBindings.setActivity(activity);
        mObjectGraph.inject(target);
    }
}
