/*
 * Runnable that hands the file, ids and recognition pieces to the task's transmitPieces, reading
 * the callback, record and transmit parameters when it runs, so values set after construction are
 * used.
 */
package com.lanvoro.voice.lib.task;

import com.lanvoro.voice.lib.http.model.TransmitPiece;

class RecordTransmitRunnable implements Runnable {
    final RecordTask task;
    final TransmitPiece file;
    final TransmitPiece ids;
    final TransmitPiece recognition;

    RecordTransmitRunnable(RecordTask task, TransmitPiece file, TransmitPiece ids, TransmitPiece recognition) {
        this.task = task;
        this.file = file;
        this.ids = ids;
        this.recognition = recognition;
    }

    @Override
    public void run() {
        task.transmitPieces(file, ids, recognition, task.recordCallback, task.recordParam, task.transmitParam);
    }
}
