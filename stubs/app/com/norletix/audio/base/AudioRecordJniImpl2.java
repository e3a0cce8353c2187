// Stands in for the native recorder of the JNI play/record mode (a JNI library that cannot be had); it records as AudioRecordImpl does.
package com.norletix.audio.base;

public class AudioRecordJniImpl2 extends AudioRecordImpl {
}
