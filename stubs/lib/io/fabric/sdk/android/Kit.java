// Stand-in for Fabric (io.fabric.sdk.android:fabric), a library that no registry here serves.
// Only what the app calls: a kit that Fabric.with registers.
package io.fabric.sdk.android;

public abstract class Kit {
}
