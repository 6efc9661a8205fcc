package com.dalvilix.cloudconfig.oppo;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/** The receiving end of a byte stream. */
public interface DataSink extends Closeable, Flushable {

    DataTimeout timeout();

    void write(DataBuffer source, long byteCount) throws IOException;
}
