// Stand-in for the Mixin transformer: runs the @Inject handlers of the mixin configs that jar manifests name, called by the stand-in targets at HEAD and RETURN.
package org.spongepowered.asm.mixin.transformer;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class HostTransformer {
    private static Map<String, List<Object>> mixinsByTarget;

    private HostTransformer() {
    }

    /**
     * Runs the handlers that target the calling method at this point, with its arguments; true
     * when one of them cancelled.
     */
    public static boolean inject(Object target, String at, Object... args) {
        StackWalker.StackFrame caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).walk(frames -> frames.skip(1).findFirst()).orElseThrow();
        String name = caller.getMethodName();
        boolean cancelled = false;
        for (Object mixin : mixins().getOrDefault(caller.getDeclaringClass().getName(), List.of())) {
            for (Method handler : mixin.getClass().getSuperclass().getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                if (inject == null || !matches(inject, name, name + caller.getDescriptor(), at)) {
                    continue;
                }
                CallbackInfo info = new CallbackInfo(name, inject.cancellable());
                Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
                handlerArgs[args.length] = info;
                try {
                    handler.setAccessible(true);
                    // The handler runs on one shared mixin instance and not inside the target as
                    // under Mixin, so its this and its @Shadow fields are not the target's.
                    handler.invoke(mixin, handlerArgs);
                } catch (InvocationTargetException e) {
                    // Checked exceptions from a handler arrive wrapped in IllegalStateException,
                    // while under Mixin the handler's own exception reaches the caller.
                    throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                // Later handlers still run after a cancel, whereas under Mixin a cancelled
                // callback returns from the target at once.
                cancelled |= info.isCancelled();
            }
        }
        return cancelled;
    }

    private static boolean matches(Inject inject, String name, String nameAndDescriptor, String at) {
        boolean method = Arrays.asList(inject.method()).contains(name) || Arrays.asList(inject.method()).contains(nameAndDescriptor);
        return method && Arrays.stream(inject.at()).map(At::value).anyMatch(at::equals);
    }

    /**
     * The stand-in is a client, so a config's "mixins" and "client" lists both apply.
     */
    private static synchronized Map<String, List<Object>> mixins() {
        if (mixinsByTarget != null) {
            return mixinsByTarget;
        }
        Map<String, List<Object>> found = new HashMap<>();
        try {
            ClassLoader loader = HostTransformer.class.getClassLoader();
            for (URL url : Collections.list(loader.getResources("META-INF/MANIFEST.MF"))) {
                String configs;
                try (InputStream in = url.openStream()) {
                    configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                }
                for (String config : configs == null ? new String[0] : configs.split(",")) {
                    Map<?, ?> json;
                    try (InputStreamReader reader = new InputStreamReader(loader.getResourceAsStream(config.trim()), StandardCharsets.UTF_8)) {
                        json = new Gson().fromJson(reader, Map.class);
                    }
                    // Both lists must be present here, while Mixin reads a missing list as empty,
                    // and settings such as priority and plugin are not read.
                    List<Object> names = new ArrayList<>((List<?>) json.get("mixins"));
                    names.addAll((List<?>) json.get("client"));
                    for (Object name : names) {
                        Class<?> mixinClass = Class.forName(json.get("package") + "." + name, true, loader);
                        Object mixin = instantiate(mixinClass);
                        for (String target : targets(mixinClass)) {
                            found.computeIfAbsent(target, key -> new ArrayList<>()).add(mixin);
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unable to apply mixins", e);
        }
        mixinsByTarget = found;
        return found;
    }

    /**
     * @Mixin is kept in the class file only, so it is read with ASM as the real transformer does.
     */
    private static List<String> targets(Class<?> mixinClass) throws Exception {
        ClassNode node = new ClassNode();
        try (InputStream in = mixinClass.getClassLoader().getResourceAsStream(Type.getInternalName(mixinClass) + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        List<String> targets = new ArrayList<>();
        // Only class literals in value are read, while Mixin also applies targets named by string.
        for (AnnotationNode annotation : node.invisibleAnnotations) {
            if (annotation.desc.equals(Type.getDescriptor(Mixin.class))) {
                List<Object> values = annotation.values;
                for (int i = 0; i < values.size(); i += 2) {
                    if (values.get(i).equals("value")) {
                        for (Object type : (List<?>) values.get(i + 1)) {
                            targets.add(((Type) type).getClassName());
                        }
                    }
                }
            }
        }
        return targets;
    }

    /**
     * A mixin class is abstract, so its handlers run on a subclass made for it.
     */
    private static Object instantiate(Class<?> mixinClass) throws Exception {
        String superName = Type.getInternalName(mixinClass);
        ClassWriter writer = new ClassWriter(0);
        writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, superName + "$Applied", null, superName, null);
        MethodVisitor constructor = writer.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
        constructor.visitVarInsn(Opcodes.ALOAD, 0);
        constructor.visitMethodInsn(Opcodes.INVOKESPECIAL, superName, "<init>", "()V", false);
        constructor.visitInsn(Opcodes.RETURN);
        constructor.visitMaxs(1, 1);
        constructor.visitEnd();
        writer.visitEnd();
        Class<?> applied = MethodHandles.privateLookupIn(mixinClass, MethodHandles.lookup()).defineClass(writer.toByteArray());
        return applied.getConstructor().newInstance();
    }
}
