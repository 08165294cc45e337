package o

/** The request settings of one capture, under the name that the capture's files in this package use. */
typealias CaptureProperties = capture.CaptureProperties
