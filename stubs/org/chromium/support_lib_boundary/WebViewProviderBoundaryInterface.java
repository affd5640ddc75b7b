// Stand-in for the WebView support library's provider boundary.
package org.chromium.support_lib_boundary;

public interface WebViewProviderBoundaryInterface {}
