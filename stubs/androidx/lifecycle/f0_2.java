// Stand-in for AndroidX MutableLiveData.
package androidx.lifecycle;

public class f0_2 extends c0_2 {}
