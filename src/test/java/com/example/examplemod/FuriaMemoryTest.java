/*
 * Boots the mod once through Server.load with a config file written beforehand, then checks it end
 * to end. Console commands go through the shared dispatcher. Tags and resource locations are built
 * directly and inspected through private fields to see what the mixins shared, copied or trimmed.
 * Counts and switches persist for the whole JVM, so the report test runs first to see zeros and
 * the auto-off test runs last.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.datafixers.DataFixerBuilder;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.*;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.*;

import standin.Server;

/** O mod carregado como o servidor stand-in o carrega, com as mixins aplicadas pelo agente. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FuriaMemoryTest {

    /**
     * The mod's config file is read from config/<modid>-common.toml under the working directory,
     * so the test writes this file before loading.
     */
    static final Path CONFIG = Path.of("config", "furiamemory-common.toml");
    static final String REPORT = """
            === Furia Memory - Relatorio ===
            [Modulo StringTag (NBT)]
            %s[Modulo ResourceLocation]
            %s[Compatibilidade]
              nenhum mod de otimizacao conhecido detectado
            """;

    static CommandDispatcher<CommandSourceStack> dispatcher;

    @BeforeAll
    static void loadMod() throws Exception {
        // minSecondsBetweenCleans = 1 lies outside the allowed range, so loading resets it to 60
        // and rewrites the file, as the first test checks; the other two values are kept.
        dispatcher = load("[Geral]\ncheckIntervalSeconds = 5\nmemoryThreshold = 10.0\nminSecondsBetweenCleans = 1\n");
    }

    static CommandDispatcher<CommandSourceStack> load(String config) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, config);
        return Server.load();
    }

    static String run(String command) throws CommandSyntaxException {
        StringBuilder out = new StringBuilder();
        // Level 4 passes any requirement asking for level 4 or less, since the source compares
        // with >=.
        dispatcher.execute(command, new CommandSourceStack(line -> out.append(line).append('\n'), 4));
        return out.toString();
    }

    static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    void configComesFromTheFileAndOutOfRangeGoesBackToDefault() throws Exception {
        assertEquals(5, Config.CHECK_INTERVAL_SECONDS.get());
        assertEquals(10.0, Config.MEMORY_THRESHOLD.get());
        assertEquals(60, Config.MIN_SECONDS_BETWEEN_CLEANS.get());
        assertTrue(Files.readString(CONFIG).contains("minSecondsBetweenCleans = 60"));
    }

    @Test
    void cleanReportsWhatWasFreed() throws Exception {
        String out = run("furiamemory clean");
        assertTrue(out.matches("\\[FuriaMemory] Limpando memoria\\.\\.\\.\n"
                + "\\[FuriaMemory] Liberou -?\\d+ MB\\. RAM atual: \\d+ MB\\.\n"), out);
    }

    @Test
    @Order(1)
    void reportCountsWhatTheMixinsProcessed() throws Exception {
        // A rate over zero processed items prints as plain 0%, while nonzero rates below keep one
        // decimal.
        String none = "  Processados: 0\n  Deduplicados: 0 (0%)\n";
        assertEquals(REPORT.formatted(none, none), run("furiamemory report"));

        // The list is discarded; constructing the objects is what the mixins count. StringTag a,
        // b, a, a gives 4 processed and 2 deduplicated, 50.0%. ResourceLocation counts namespace
        // and path apart, giving 4 strings, and only the separately allocated second minecraft is
        // deduplicated, 1 of 4 or 25.0%.
        List.of(StringTag.valueOf("a"), StringTag.valueOf("b"), StringTag.valueOf("a"),
                StringTag.valueOf("a"), new ResourceLocation("minecraft", "stone"),
                new ResourceLocation(new String("minecraft"), "dirt"));
        assertEquals(REPORT.formatted("  Processados: 4\n  Deduplicados: 2 (50.0%)\n",
                "  Processados: 4\n  Deduplicados: 1 (25.0%)\n"), run("furiamemory report"));
    }

    @Test
    void equalStringTagsShareOneInstanceUpTo256Characters() {
        // 256 characters is the longest text still shared; the 257-character text on the next line
        // yields two distinct tags.
        String text = "x".repeat(256);
        assertSame(StringTag.valueOf(text), StringTag.valueOf(new String(text)));
        assertNotSame(StringTag.valueOf(text + "x"), StringTag.valueOf(text + "x"));
    }

    @Test
    void resourceLocationsShareNamespaceAndPath() throws Exception {
        ResourceLocation first = new ResourceLocation(new String("furia"), new String("pedra"));
        ResourceLocation second = new ResourceLocation(new String("furia"), new String("pedra"));
        // Fresh String objects go in, yet both locations must hold identical namespace and path
        // instances.
        assertSame(field(first, "f_135804_"), field(second, "f_135804_"));
        assertSame(field(first, "f_135805_"), field(second, "f_135805_"));
    }

    @Test
    void compoundTagGetsARightSizedCopyAndListTagIsTrimmed() throws Exception {
        Map<String, Tag> map = new HashMap<>();
        map.put("a", StringTag.valueOf("1"));
        // A one-entry map is replaced by an equal HashMap with a smaller bucket table, while an
        // empty map stays the same instance.
        Object copy = field(new CompoundTag(map), "f_128329_");
        assertNotSame(map, copy);
        assertEquals(map, copy);
        assertTrue(((Object[]) field(copy, "table")).length < ((Object[]) field(map, "table")).length);
        Map<String, Tag> empty = new HashMap<>();
        assertSame(empty, field(new CompoundTag(empty), "f_128329_"));

        ArrayList<Tag> list = new ArrayList<>(100);
        list.add(StringTag.valueOf("1"));
        new ListTag(list, (byte) 8);
        // The caller's own list is trimmed in place, from capacity 100 down to its single element.
        assertEquals(1, ((Object[]) field(list, "elementData")).length);
    }

    @Test
    void buildOptimizedSkipsTheEagerOptimizationWithoutModernFix() {
        // The executor fails the test if it is ever handed a task, so this passes only when no
        // eager optimization is submitted.
        assertNotNull(new DataFixerBuilder().buildOptimized(task -> fail("otimizacao antecipada executada")));
    }

    @Test
    void unknownCommandOrCleanWithoutOperatorIsRefusedAndDoesNothing() {
        List<String> out = new ArrayList<>();
        // An unknown word and a level-0 source failing clean's requirement both throw, and neither
        // may print anything.
        assertThrows(CommandSyntaxException.class,
                () -> dispatcher.execute("furiamemory nada", new CommandSourceStack(out::add, 4)));
        assertThrows(CommandSyntaxException.class,
                () -> dispatcher.execute("furiamemory clean", new CommandSourceStack(out::add, 0)));
        assertEquals(List.of(), out);
    }

    /** Por ultimo: desliga a dedup de StringTag nesta JVM. */
    @Test
    @Order(Integer.MAX_VALUE)
    void stringTagDedupSwitchesItselfOffWhenItHitsTooSeldom() throws Exception {
        // 100000 distinct texts make every call a miss, dropping the hit rate under the 25%
        // minimum, so sharing switches off and the equal z tags below stay distinct.
        for (int i = 0; i < 100_000; i++) {
            StringTag.valueOf("t" + i);
        }
        assertNotSame(StringTag.valueOf("z"), StringTag.valueOf("z"));
        assertTrue(run("furiamemory report").contains("  [AUTO-OFF] taxa de acerto 0% apos 100000 chamadas (minimo 25%)\n"
                + "[Modulo ResourceLocation]\n  Processados: "));
    }
}
