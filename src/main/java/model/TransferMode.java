package model;

/**
 * Adapter transfer mode reported in a status packet (its second byte), in the order the status
 * screen names them: drip feed (DNC transmission), memory transfer, block transfer.
 */
public enum TransferMode {
    /**
     * StatusPacket reads any mode byte of 2 or more as Block.
     */
    Transmission,
    Memory,
    Block
}
