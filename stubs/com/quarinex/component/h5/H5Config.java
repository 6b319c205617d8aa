// Stand-in for the H5 SDK's config, which can't be had here: nothing in the app reads it back.
package com.quarinex.component.h5;

public class H5Config {
}
