// Stand-in for the host platform's Log.
package kd.bos.logging;

public class Log {
    private final String name;

    public Log(String name) { this.name = name; }

    public void error(String message, Throwable throwable) {
        System.err.println("ERROR " + name + ": " + message);
        throwable.printStackTrace();
    }
}
