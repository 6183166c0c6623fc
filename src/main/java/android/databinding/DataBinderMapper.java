/*
 * Holds one package-private constant, the level 16, and no behaviour.
 */
package android.databinding;

/**
 * Written by the data-binding compiler for each app; the runtime reads the app's minimum SDK here.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;
}
