/*
 * Serial flow control; both hardware and software bits give CTSRTSXONXOFF.
 */
package model;

public enum FlowControl {
    None,
    CTSRTS,
    XONXOFF,
    CTSRTSXONXOFF
}
