package com.dalvilix.cloudconfig.oppo;

/** How long a DataSink may block; over okio's Timeout. */
public class DataTimeout extends okio.Timeout {
}
