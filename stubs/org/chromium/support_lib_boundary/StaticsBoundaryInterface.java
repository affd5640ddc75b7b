// Stand-in for the WebView support library's statics boundary.
package org.chromium.support_lib_boundary;

public interface StaticsBoundaryInterface {}
