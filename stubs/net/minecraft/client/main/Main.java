// Stand-in for the host's API (Minecraft 1.21.1, Forge 52, GeckoLib 4.5): only what this mod calls.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.RegisterEvent;

/**
 * The launcher: loads the mod as Forge does, then plays the game's part one command line at a time
 * (see README). The client runs 20 ticks a second of real time.
 */
public class Main {
    private static final UUID PLAYER_UUID = UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8));
    private static final long TICK_NANOS = 50_000_000L;
    private static final IEventBus MOD_BUS = new EventBus();
    private static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new LinkedHashMap<>();
    private static final Set<String> reportedThisCommand = new HashSet<>();
    private static final List<Entity> numbered = new ArrayList<>();
    private static final Map<Entity, Float> knownHealth = new HashMap<>();
    private static final Set<Entity> goneReported = new HashSet<>();
    private static ServerLevel serverLevel;
    private static ServerPlayer serverPlayer;
    private static long nextTickAt;

    /**
     * This stub takes only --gameDir, defaulting to run, then reads commands from standard input
     * until input ends or run returns false. The game's Main instead parses the launcher's options
     * and opens the client window.
     */
    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("run");
        for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--gameDir")) gameDir = Path.of(args[i + 1]);
        boot(gameDir);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && run(line)) {
        }
    }

    public static void report(String line) { System.out.println(line); }

    /** Reports a line only once per command, for the calls a mod repeats every few ticks. */
    public static void reportOnce(String line) { if (reportedThisCommand.add(line)) report(line); }

    // ===== Loading, as Forge does =====

    public static void boot(Path gameDir) throws Exception {
        FMLPaths.setup(gameDir);
        Files.createDirectories(FMLPaths.CONFIGDIR.get());
        new Minecraft();
        addVanillaEntityTypes();
        URL toml = Main.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the class path");
        String modId;
        try (InputStream in = toml.openStream()) {
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!m.find()) throw new IllegalStateException("mods.toml names no modId");
            modId = m.group(1);
        }
        Language.getInstance().load(modId);
        List<Class<?>> classes = scanModClasses(toml);
        // Mod classes are built here by reflection on their @Mod annotation, with the mod bus
        // passed to the constructor. Forge finds them from annotation data it scans out of the
        // class files, without loading each class first.
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                c.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(MOD_BUS));
            }
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !sub.modid().equals(modId) || !Arrays.asList(sub.value()).contains(Dist.CLIENT)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : MinecraftForge.EVENT_BUS).register(c);
        }
        for (MappedRegistry<?> registry : BuiltInRegistries.REGISTRIES.values()) MOD_BUS.post(new RegisterEvent(registry.key()));
        MOD_BUS.post(new EntityAttributeCreationEvent());
        MOD_BUS.post(new SpawnPlacementRegisterEvent());
        MOD_BUS.post(new RegisterKeyMappingsEvent());
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        MOD_BUS.post(renderers);
        renderers.providers.forEach((type, provider) -> RENDERERS.put(type, provider.create(new EntityRendererProvider.Context())));
        for (MappedRegistry<?> registry : BuiltInRegistries.REGISTRIES.values()) {
            List<String> own = registry.keySet().stream().filter(id -> id.getNamespace().equals(modId)).map(ResourceLocation::toString).toList();
            report("[loader] " + registry.key().location().getPath() + ": " + String.join(", ", own));
        }
        report("[loader] " + modId + " loaded; key mappings: " + KeyMapping.REGISTERED.stream().map(KeyMapping::getName).toList());
    }

    /** Every class in the folder or jar that holds the mod's mods.toml, loaded but not initialised. */
    private static List<Class<?>> scanModClasses(URL toml) throws Exception {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(names::add);
            }
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(p -> p.toString().endsWith(".class"))
                        .forEach(p -> names.add(root.relativize(p).toString().replace(File.separatorChar, '/')));
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String n : names) {
            if (n.equals("module-info.class")) continue;
            classes.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, Main.class.getClassLoader()));
        }
        return classes;
    }

    /** A vanilla mob of the stand-in: plain state, no behaviour. */
    private static class VanillaMob extends PathfinderMob {
        VanillaMob(EntityType<? extends VanillaMob> type, Level level) { super(type, level); }
    }

    /** A dropped item: an entity that is not a mob. */
    private static class VanillaItem extends Entity {
        VanillaItem(EntityType<? extends VanillaItem> type, Level level) { super(type, level); }
    }

    private static void addVanillaEntityTypes() {
        Object[][] mobs = {{"zombie", MobCategory.MONSTER, 0.6F, 1.95F, 20.0}, {"wither", MobCategory.MONSTER, 0.9F, 3.5F, 300.0},
                {"cow", MobCategory.CREATURE, 0.9F, 1.4F, 10.0}, {"pig", MobCategory.CREATURE, 0.9F, 0.9F, 10.0},
                {"squid", MobCategory.WATER_CREATURE, 0.8F, 0.8F, 10.0}, {"bat", MobCategory.AMBIENT, 0.5F, 0.9F, 6.0},
                {"villager", MobCategory.MISC, 0.6F, 1.95F, 20.0}};
        for (Object[] m : mobs) {
            EntityType<VanillaMob> type = new EntityType<>(VanillaMob::new, (MobCategory) m[1], (Float) m[2], (Float) m[3]);
            BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace((String) m[0]), type);
            DefaultAttributes.SUPPLIERS.put(type, Mob.createMobAttributes().add(net.minecraft.world.entity.ai.attributes.Attributes.MAX_HEALTH, (Double) m[4]).build());
        }
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace("item"),
                new EntityType<VanillaItem>(VanillaItem::new, MobCategory.MISC, 0.25F, 0.25F));
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace("player"), Player.TYPE);
        DefaultAttributes.SUPPLIERS.put(Player.TYPE, Player.createAttributes().build());
    }

    // ===== Commands =====

    /** Runs one command line; false once the session should end. */
    public static boolean run(String line) {
        reportedThisCommand.clear();
        String[] a = line.trim().split("\\s+");
        String rest = line.trim().contains(" ") ? line.trim().substring(line.trim().indexOf(' ') + 1) : "";
        Minecraft mc = Minecraft.getInstance();
        try {
            switch (a[0]) {
                case "" -> { }
                case "quit" -> { return false; }
                case "join" -> enterWorld(dimensionKey(a.length > 1 ? a[1] : "minecraft:overworld"));
                case "dimension" -> {
                    if (needWorld()) enterWorld(dimensionKey(a[1]));
                }
                case "leave" -> {
                    mc.setScreen(null);
                    mc.player = null;
                    mc.level = null;
                    serverLevel = null;
                    serverPlayer = null;
                    mc.gui.getBossOverlay().events.clear();
                    numbered.clear();
                    report("[world] left the world");
                }
                case "tick" -> {
                    int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                    for (int i = 0; i < n; i++) tick();
                }
                case "key" -> {
                    int code = Character.toUpperCase(a[1].charAt(0));
                    long hits = KeyMapping.REGISTERED.stream().filter(k -> k.getKey() == code).peek(KeyMapping::click).count();
                    report("[key] " + a[1].toUpperCase() + " pressed (" + hits + " mapping" + (hits == 1 ? "" : "s") + ")");
                }
                case "screen" -> printScreen(mc.screen);
                case "click" -> click(mc.screen, rest);
                case "type" -> type(mc.screen, Integer.parseInt(a[1]), rest.contains(" ") ? rest.substring(rest.indexOf(' ') + 1) : "");
                case "spawn" -> { if (needWorld()) spawn(a); }
                case "approach" -> {
                    Entity e = numbered(a[1]);
                    if (e != null) place(e, Double.parseDouble(a[2]), e.position().subtract(mc.player.position()));
                }
                case "remove" -> {
                    Entity e = numbered(a[1]);
                    if (e != null) {
                        e.discard();
                        goneReported.add(e);
                        mc.gui.getBossOverlay().events.remove(e.getUUID());
                        report("[entity] #" + a[1] + " removed");
                    }
                }
                case "spectator" -> {
                    if (needWorld()) {
                        mc.player.setSpectator(a[1].equals("on"));
                        serverPlayer.setSpectator(a[1].equals("on"));
                        report("[player] spectator " + (mc.player.isSpectator() ? "on" : "off"));
                    }
                }
                case "use" -> { if (needWorld()) use(a[1]); }
                case "tabs" -> printTabs();
                default -> report("unknown command: " + a[0]);
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            report("missing or bad argument for " + a[0]);
        } catch (RuntimeException e) {
            report("ERROR " + e);
        }
        return true;
    }

    private static boolean needWorld() {
        if (Minecraft.getInstance().player != null) return true;
        report("not in a world: join first");
        return false;
    }

    private static ResourceKey<Level> dimensionKey(String id) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(id));
    }

    private static void enterWorld(ResourceKey<Level> dimension) {
        Minecraft mc = Minecraft.getInstance();
        List<Entity> entities = new ArrayList<>();
        // The client and server levels share one entity list here, so an entity the server side
        // adds is at once seen by the client level. In the game the two levels are separate and
        // kept in step over the network.
        ClientLevel level = new ClientLevel(dimension, entities);
        serverLevel = new ServerLevel(dimension, entities);
        if (mc.player == null) {
            mc.player = new LocalPlayer(level, PLAYER_UUID, "Player");
            serverPlayer = new ServerPlayer(serverLevel, PLAYER_UUID, "Player");
        }
        mc.player.setLevel(level);
        serverPlayer.setLevel(serverLevel);
        mc.player.setPos(0, Level.FLOOR_Y, 0);
        serverPlayer.setPos(0, Level.FLOOR_Y, 0);
        entities.add(mc.player);
        mc.level = level;
        mc.gui.getBossOverlay().events.clear();
        numbered.clear();
        report("[world] in " + dimension.location() + " as " + mc.player.getName().getString());
    }

    /**
     * Client tick events and the server level's tick run one after the other on this one thread,
     * unlike the game, where the integrated server ticks its levels on its own thread.
     */
    private static void tick() {
        long now = System.nanoTime();
        if (nextTickAt > now) {
            try {
                Thread.sleep((nextTickAt - now) / 1_000_000L, (int) ((nextTickAt - now) % 1_000_000L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Each tick waits until 50 ms after the previous one, so "tick 5" takes about 250 ms of
        // real time. If the session fell behind, for example nextTickAt is 100 ms before now,
        // Math.max restarts the pacing from now and the missed ticks are dropped. The game's
        // client timer instead runs several ticks in one frame to make up lost time.
        nextTickAt = Math.max(now, nextTickAt) + TICK_NANOS;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        Minecraft mc = Minecraft.getInstance();
        if (serverLevel != null) serverLevel.tick();
        if (mc.player != null) mc.player.tickCount++;
        reportEntityChanges();
    }

    // ===== Screens =====

    private static void printScreen(Screen screen) {
        if (screen == null) {
            report("[screen] none");
            return;
        }
        report("[screen] " + screen.getClass().getName() + " \"" + screen.getTitle().getString() + "\"");
        int box = 0;
        for (GuiEventListener w : screen.children()) {
            if (w instanceof Button b) report("  button [" + b.getMessage().getString() + "]");
            else if (w instanceof EditBox e) report("  textbox " + (++box) + ": \"" + e.getValue() + "\""
                    + (e.getHint() != null ? " hint \"" + e.getHint().getString() + "\"" : ""));
        }
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 0.0F);
        graphics.drawn.forEach(s -> report("  " + s));
    }

    private static void click(Screen screen, String label) {
        if (screen != null) {
            for (GuiEventListener w : new ArrayList<>(screen.children())) {
                if (w instanceof Button b && b.getMessage().getString().replaceAll("§.", "").equals(label)) {
                    report("[click] " + label);
                    b.onPress();
                    return;
                }
            }
        }
        report("no button labelled \"" + label + "\" on the screen");
    }

    private static void type(Screen screen, int n, String text) {
        List<EditBox> boxes = screen == null ? List.of()
                : screen.children().stream().filter(w -> w instanceof EditBox).map(w -> (EditBox) w).toList();
        if (n < 1 || n > boxes.size()) {
            report("no text box " + n + " on the screen");
            return;
        }
        EditBox box = boxes.get(n - 1);
        box.setValue("");
        for (char c : text.toCharArray()) box.insertText(String.valueOf(c));
        report("[type] text box " + n + " = \"" + box.getValue() + "\"");
    }

    // ===== World =====

    private static void spawn(String[] a) {
        Minecraft mc = Minecraft.getInstance();
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(a[1]));
        if (type == null) {
            report("unknown entity type " + a[1]);
            return;
        }
        Entity e = type.create(serverLevel);
        if (e == null) {
            report(a[1] + " cannot be spawned");
            return;
        }
        Set<String> flags = new HashSet<>(Arrays.asList(a).subList(3, a.length));
        double yaw = Math.toRadians(mc.player.getYRot());
        place(e, Double.parseDouble(a[2]), new net.minecraft.world.phys.Vec3(-Math.sin(yaw), 0, Math.cos(yaw)));
        if (e instanceof LivingEntity living) {
            if (flags.contains("facing")) {
                double dx = mc.player.getX() - e.getX(), dz = mc.player.getZ() - e.getZ();
                living.yBodyRot = (float) Math.toDegrees(Math.atan2(-dx, dz));
            }
            living.swinging = flags.contains("swinging");
            if (flags.contains("hurt")) living.hurtTime = 10;
        }
        if (e instanceof Mob mob && flags.contains("target")) mob.setTarget(mc.player);
        if (flags.contains("boss")) mc.gui.getBossOverlay().events.put(e.getUUID(), new LerpingBossEvent(e.getUUID(), type.getDescription()));
        serverLevel.addFreshEntity(e);
        reportEntityChanges();
        if (e instanceof LivingEntity living) {
            List<String> values = new ArrayList<>();
            for (Holder<Attribute> attr : DefaultAttributes.getSupplier(type).values().keySet()) {
                values.add(attr.value().getDescriptionId().replace("attribute.name.generic.", "") + " " + living.getAttributeValue(attr));
            }
            report("  attributes: " + String.join(", ", values));
        }
        render(e);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void render(Entity e) {
        EntityRenderer renderer = RENDERERS.get(e.getType());
        if (renderer == null) return;
        try {
            renderer.render(e, e.getYRot(), 1.0F, new PoseStack(), null, 0xF000F0);
        } catch (RuntimeException ex) {
            report("[render] ERROR " + ex.getMessage());
        }
    }

    /** Puts an entity at a distance from the player, along a horizontal direction. */
    private static void place(Entity e, double distance, net.minecraft.world.phys.Vec3 direction) {
        Player p = Minecraft.getInstance().player;
        net.minecraft.world.phys.Vec3 d = new net.minecraft.world.phys.Vec3(direction.x, 0, direction.z).normalize();
        e.setPos(p.getX() + d.x * distance, p.getY(), p.getZ() + d.z * distance);
        int n = numbered.indexOf(e) + 1;
        if (n > 0) report("[entity] #" + n + " now " + distance + " blocks away");
    }

    private static Entity numbered(String n) {
        int i = Integer.parseInt(n);
        if (i >= 1 && i <= numbered.size() && !numbered.get(i - 1).isRemoved()) return numbered.get(i - 1);
        report("no entity #" + n);
        return null;
    }

    /** Numbers each entity that joined the world, and tells of damage taken and removals. */
    private static void reportEntityChanges() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level != null) {
            for (Entity e : mc.level.getEntities(mc.player, new net.minecraft.world.phys.AABB(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7), x -> true)) {
                if (numbered.contains(e) || e instanceof Player) continue;
                numbered.add(e);
                report("[entity] #" + numbered.size() + " " + BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()) + " at " + e.position()
                        + (e instanceof LivingEntity l ? " health " + l.getHealth() + "/" + l.getMaxHealth() : ""));
            }
        }
        for (int i = 0; i < numbered.size(); i++) {
            Entity e = numbered.get(i);
            if (e instanceof LivingEntity l) {
                Float before = knownHealth.put(e, l.getHealth());
                if (before != null && l.getHealth() < before) {
                    DamageSource s = l.getLastDamageSource();
                    report("[entity] #" + (i + 1) + " hurt: health " + before + " -> " + l.getHealth()
                            + (s == null ? "" : " (" + s.getMsgId() + (s.getEntity() != null ? " by " + s.getEntity().getName().getString() : "") + ")"));
                }
            }
            if (e.isRemoved() && goneReported.add(e)) report("[entity] #" + (i + 1) + " " + BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()) + " is gone");
        }
    }

    private static void use(String id) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
        if (item == null) {
            report("unknown item " + id);
            return;
        }
        ItemStack stack = new ItemStack(item);
        serverPlayer.setItemInHand(InteractionHand.MAIN_HAND, stack);
        if (item.getFoodProperties() != null) {
            item.finishUsingItem(stack, serverLevel, serverPlayer);
            report("[use] ate " + id);
        } else {
            report("[use] used " + id + ": " + item.use(serverLevel, serverPlayer, InteractionHand.MAIN_HAND).getResult());
        }
        List<String> effects = new ArrayList<>();
        for (MobEffectInstance e : serverPlayer.getActiveEffects()) {
            effects.add(e.getEffect().value().getDescriptionId() + " " + e.getDuration() + " ticks, amplifier " + e.getAmplifier());
        }
        report("[player] health " + serverPlayer.getHealth() + ", max health " + serverPlayer.getMaxHealth()
                + ", food " + serverPlayer.getFoodData().getFoodLevel() + ", saturation " + serverPlayer.getFoodData().getSaturationLevel()
                + ", effects: " + (effects.isEmpty() ? "none" : String.join("; ", effects)));
        reportEntityChanges();
    }

    private static void printTabs() {
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            report("[tab] " + BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + ", icon " + BuiltInRegistries.ITEM.getKey(tab.getIconItem().getItem()));
            int n = 0;
            for (ItemStack stack : tab.getDisplayItems()) {
                report("  " + (++n) + ". " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
                List<Component> tooltip = new ArrayList<>();
                stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
                tooltip.forEach(c -> report("     " + c.getString()));
            }
        }
    }
}
