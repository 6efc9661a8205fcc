package com.dalvilix.cloudconfig.oppo;

import java.io.IOException;

/**
 * Forwards every DataSink call to one delegate; subclasses override only the calls they intercept.
 * The delegate is checked at construction and is never null afterwards.
 */
public abstract class DelegatingSink implements DataSink {
    private final DataSink delegate;

    public DelegatingSink(DataSink delegate) {
        if (delegate == null) throw new IllegalArgumentException("delegate == null");
        this.delegate = delegate;
    }

    @Override
    public DataTimeout timeout() {
        return delegate.timeout();
    }

    @Override
    public void write(DataBuffer source, long byteCount) throws IOException {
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
