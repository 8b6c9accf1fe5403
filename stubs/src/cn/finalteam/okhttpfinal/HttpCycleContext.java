// Stand-in for okhttpfinal's HttpCycleContext: the owner that requests are tagged with.
package cn.finalteam.okhttpfinal;

public interface HttpCycleContext {
    String getHttpTaskKey();
}
