package com.dalvilix.cloudconfig.oppo;

import java.io.IOException;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

/**
 * Forwards every Sink call to one delegate; subclasses override only the calls they intercept.
 * The delegate is checked at construction and is never null afterwards.
 */
public abstract class DelegatingSink implements Sink {
    private final Sink delegate;

    public DelegatingSink(Sink delegate) {
        if (delegate == null) throw new IllegalArgumentException("delegate == null");
        this.delegate = delegate;
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        delegate.write(source, byteCount);
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }

    @Override
    public void flush() throws IOException {
        delegate.flush();
    }

    @Override
    public String toString() {
        // A subclass named Foo wrapping X prints as "Foo(X)".
        return getClass().getSimpleName() + "(" + delegate.toString() + ")";
    }
}
