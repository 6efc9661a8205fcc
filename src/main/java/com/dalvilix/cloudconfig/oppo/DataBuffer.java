package com.dalvilix.cloudconfig.oppo;

/** The bytes handed to DataSink.write. */
public class DataBuffer {
}
