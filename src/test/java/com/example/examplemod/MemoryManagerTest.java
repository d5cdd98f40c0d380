package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** Numa JVM so sua: o agendador da limpeza automatica e estatico. */
class MemoryManagerTest {

    static byte[] held;

    @Test
    void automaticCleaningRunsOnceWhileUsageStaysAboveTheThreshold() throws Exception {
        // A quarter of the maximum heap, held statically, keeps usage above the 10% threshold.
        held = new byte[(int) (Runtime.getRuntime().maxMemory() / 4)];
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        FuriaMemoryTest.load("[Geral]\ncheckIntervalSeconds = 5\nmemoryThreshold = 10.0\nminSecondsBetweenCleans = 10\n");
        Thread.sleep(21_000); // checagens aos 5, 10, 15 e 20 s; aos 20 s o intervalo minimo ja passou
        // Limit -1 gives one piece more than matches: 2 means exactly one cleaning.
        assertEquals(2, log.toString().split("Limpeza automatica concluida", -1).length, log.toString());
    }
}
