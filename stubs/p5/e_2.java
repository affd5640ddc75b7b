// Stand-in for a Play Tasks task: its result and the listener queue drained once it is complete.
package p5;

import results.TaskResult;

public class e_2 extends TaskResult {
    public final com.getcapacitor.ListenerQueue c = new com.getcapacitor.ListenerQueue(new String("listeners"), null, false);
    private boolean complete;

    public void complete(Object value, Exception exception) {
        synchronized (this) {
            this.value = value;
            this.exception = exception;
            complete = true;
        }
        g();
    }

    public void g() {
        synchronized (this) {
            if (!complete) {
                return;
            }
        }
        c.drain(this);
    }
}
