// Stand-in do servidor dedicado do Minecraft 1.20.1 com o carregador de mods do Forge:
// acha e constroi os mods, carrega as configs COMMON, dispara os eventos e roda os comandos do console.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.datafixers.DataFixerBuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.MixinEnvironment;

public final class Server {

    public static void main(String[] args) throws Exception {
        CommandDispatcher<CommandSourceStack> dispatcher = load();
        CommandSourceStack console = new CommandSourceStack(System.out::println, 4);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) {
                continue;
            }
            try {
                dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, console);
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
        }
        System.exit(0);
    }

    public static CommandDispatcher<CommandSourceStack> load() throws Exception {
        Map<String, String> mods = new LinkedHashMap<>(); // classe @Mod -> id do mod
        List<String> subscribers = new ArrayList<>();
        Enumeration<URL> tomls = ClassLoader.getSystemResources("META-INF/mods.toml");
        while (tomls.hasMoreElements()) {
            URI uri = tomls.nextElement().toURI();
            if (uri.getScheme().equals("jar")) {
                FileSystems.newFileSystem(uri, Map.of());
            }
            Path toml = Path.of(uri);
            List<Config> declared = new TomlParser().parse(Files.readString(toml)).get("mods");
            declared.forEach(mod -> ModList.get().modIds.add(mod.get("modId")));
            // As classes sao lidas com ASM: nenhuma e carregada so para ser olhada.
            try (Stream<Path> files = Files.walk(toml.getParent().getParent())) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    ClassNode node = new ClassNode();
                    new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                    String name = Type.getObjectType(node.name).getClassName();
                    for (AnnotationNode a : node.visibleAnnotations != null ? node.visibleAnnotations : List.<AnnotationNode>of()) {
                        if (a.desc.equals(Type.getDescriptor(Mod.class))) {
                            mods.put(name, (String) a.values.get(1));
                        } else if (a.desc.equals(Type.getDescriptor(Mod.EventBusSubscriber.class))) {
                            subscribers.add(name);
                        }
                    }
                }
            }
        }
        // O jogo carrega suas classes no boot: o audit do Mixin carrega as que as mixins alvejam.
        MixinEnvironment.getCurrentEnvironment().audit();
        new DataFixerBuilder().buildOptimized(Runnable::run);
        for (Map.Entry<String, String> mod : mods.entrySet()) {
            ModLoadingContext.get().activeModId = mod.getValue();
            // Mods are constructed one after another on this thread; Forge constructs them in
            // parallel worker tasks.
            Class.forName(mod.getKey()).getConstructor().newInstance();
        }
        for (ModConfig config : ModLoadingContext.get().configs) {
            config.spec().load(Path.of("config", config.fileName()));
        }
        post(subscribers, new FMLCommonSetupEvent());
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        post(subscribers, new RegisterCommandsEvent(dispatcher));
        return dispatcher;
    }

    private static void post(List<String> subscribers, Object event) throws Exception {
        for (String name : subscribers) {
            for (Method method : Class.forName(name).getMethods()) {
                // Every subscriber class gets every event whatever its bus value; in Forge a
                // MOD-bus subscriber would not receive RegisterCommandsEvent, which is posted on
                // the Forge event bus.
                if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(null, event);
                }
            }
        }
    }
}
