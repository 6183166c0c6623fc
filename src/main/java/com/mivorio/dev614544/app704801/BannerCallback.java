package com.mivorio.dev614544.app704801;

/**
 * Told of a banner's events.
 */
public interface BannerCallback {
}
