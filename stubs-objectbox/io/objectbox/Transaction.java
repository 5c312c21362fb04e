// Stand-in for io.objectbox.Transaction of objectbox-java (pure-Java ObjectBox stand-in for Arm,
// where no native ObjectBox library is served): the in-memory store writes at once, so a
// transaction carries nothing.
package io.objectbox;

public class Transaction {
    Transaction() {
    }
}
