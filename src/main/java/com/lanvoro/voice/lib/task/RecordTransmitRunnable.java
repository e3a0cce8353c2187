package com.lanvoro.voice.lib.task;

import com.lanvoro.voice.lib.http.model.TransmitPiece;

/**
 * Sends the three pieces to transmitPieces. The callback, record param and transmit param are read
 * from the task at run time, not at creation.
 */
class RecordTransmitRunnable implements Runnable {
    final RecordTask task;
    final TransmitPiece firstPiece;
    final TransmitPiece secondPiece;
    final TransmitPiece thirdPiece;

    RecordTransmitRunnable(RecordTask task, TransmitPiece firstPiece, TransmitPiece secondPiece, TransmitPiece thirdPiece) {
        this.task = task;
        this.firstPiece = firstPiece;
        this.secondPiece = secondPiece;
        this.thirdPiece = thirdPiece;
    }

    @Override
    public void run() {
        task.transmitPieces(firstPiece, secondPiece, thirdPiece, task.recordCallback, task.recordParam, task.transmitParam);
    }
}
