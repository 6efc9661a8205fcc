/*
 * Checks that a DelegatingSink subclass passes timeout, write, flush and close on to the wrapped
 * sink in the order they were called. It also checks that its toString puts the delegate's text
 * inside the subclass's simple name. RecordingSink logs each call as a string, so one list
 * comparison covers both the forwarding and the order.
 */
package com.dalvilix.cloudconfig.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

@RunWith(RobolectricTestRunner.class)
public class DelegatingSinkTest {

    /**
     * Logs every Sink call into calls and always returns the same Timeout object, so a forwarded
     * timeout() can be checked by identity.
     */
    static class RecordingSink implements Sink {
        final List<String> calls = new ArrayList<>();
        final Timeout timeout = new Timeout();

        @Override
        public Timeout timeout() {
            calls.add("timeout");
            return timeout;
        }

        @Override
        public void write(Buffer source, long byteCount) {
            calls.add("write " + byteCount);
        }

        @Override
        public void flush() {
            calls.add("flush");
        }

        @Override
        public void close() {
            calls.add("close");
        }

        @Override
        public String toString() {
            return "Recording";
        }
    }

    /**
     * Adds nothing to DelegatingSink. Its class name is what the expected toString shows before
     * the parentheses.
     */
    static class CountingSink extends DelegatingSink {
        CountingSink(Sink delegate) {
            super(delegate);
        }
    }

    @Test
    public void forwardsEveryCallToTheDelegate() throws Exception {
        RecordingSink target = new RecordingSink();
        CountingSink sink = new CountingSink(target);

        assertSame(target.timeout, sink.timeout());
        sink.write(new Buffer(), 42L);
        sink.flush();
        sink.close();

        assertEquals(List.of("timeout", "write 42", "flush", "close"), target.calls);
        assertEquals("CountingSink(Recording)", sink.toString());
    }
}
