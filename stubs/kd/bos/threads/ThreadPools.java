// Stand-in for the host platform's ThreadPools.
package kd.bos.threads;

public class ThreadPools {
    public static ThreadPool newCachedThreadPool(String name, String appId) { return new ThreadPool(name); }
}
