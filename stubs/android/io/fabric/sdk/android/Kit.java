package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's Kit (io.fabric.sdk.android, not served by Maven Central): a service that is
 * handed to Fabric.with, e.g. Crashlytics.
 */
public abstract class Kit {
}
