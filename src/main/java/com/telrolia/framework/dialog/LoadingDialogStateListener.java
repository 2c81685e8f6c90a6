/*
 * MainScreenActivity registers itself here and only logs the dismissal.
 */
package com.telrolia.framework.dialog;

public interface LoadingDialogStateListener {

    void onDialogDissmissed();
}
