/*
 * Boots one game for the whole class with no music files, then checks the mod's content through
 * the launcher's text output and through its registry objects. There is no method order: a test
 * that needs a clean player or fresh entity numbers calls freshWorld, which leaves and rejoins.
 * player pulls max health and saturation out of a [player] line.
 */
package com.NorroBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.NorroBex.Music.ModItems;
import com.NorroBex.MyEntity.EntityRegistry;
import com.NorroBex.MyEntity.MouseEntity;

import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.RegistryObject;

/** Dead rat, crystalline armour and sword, mouse mob and the creative tab, driven through the launcher. */
class GameContentTest {
    /**
     * Group 1 captures max health and group 2 captures saturation; food is matched but not
     * captured.
     */
    private static final Pattern PLAYER = Pattern.compile("max health ([\\d.]+), food \\d+, saturation ([\\d.]+)");

    @BeforeAll
    static void load() throws Exception {
        Launcher.newGame();
        Launcher.boot();
    }

    /** A fresh world with a fresh player (the player and entity numbers start over). */
    private static void freshWorld() {
        Launcher.run("leave", "join");
    }

    /** {max health, saturation} from a [player] line. */
    private static double[] player(String out) {
        Matcher m = PLAYER.matcher(out);
        // find returns the first match, so when out holds several [player] lines, the earliest one
        // is used.
        assertTrue(m.find(), out);
        return new double[] {Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2))};
    }

    @Test
    void eatingADeadRatPoisonsWeakensAndFeeds() {
        freshWorld();
        String first = Launcher.run("use norrobex_music:dead_rat");
        assertTrue(first.contains("[use] ate norrobex_music:dead_rat"), first);
        // Poison lasts 100 ticks (5 s) and weakness 200 ticks (10 s), both at level I.
        assertTrue(first.contains("effect.minecraft.poison 100 ticks, amplifier 0"), first);
        assertTrue(first.contains("effect.minecraft.weakness 200 ticks, amplifier 0"), first);
        String second = Launcher.run("use norrobex_music:dead_rat");
        // nutrition 1 x saturation modifier 2.0 x 2 = 4 more saturation per meal
        assertEquals(player(first)[1] + 4.0, player(second)[1], 1e-6, first + second);
    }

    @Test
    void maxHealthBonusGrowsInStepsOfTwoAndStopsAtTen() {
        freshWorld();
        // 10% per meal: after 400 meals all five steps are all but certain (miss chance ~1e-12).
        double last = 20.0;
        for (int i = 0; i < 400; i++) {
            double max = player(Launcher.run("use norrobex_music:dead_rat"))[0];
            // Each meal either leaves max health as it is or raises it by exactly 2; five steps
            // take it from 20 to the cap of 30.
            assertTrue(max == last || max == last + 2.0, "max health went " + last + " -> " + max);
            assertTrue(max <= 30.0, "max health " + max + " after meal " + i);
            last = max;
        }
        // Ending at 30 requires all five steps to have happened within the 400 meals.
        assertEquals(30.0, last);
    }

    @Test
    void armourPiecesTakeDefenceDurabilityAndRepairFromTheCrystallineMaterial() {
        // Each row holds the piece's registry object, its expected defence and its expected
        // maximum durability.
        Object[][] pieces = {{ModItems.CRYSTALLINE_HELMET, 3, 407}, {ModItems.CRYSTALLINE_CHESTPLATE, 8, 592},
                {ModItems.CRYSTALLINE_LEGGINGS, 6, 555}, {ModItems.CRYSTALLINE_BOOTS, 3, 481}};
        ItemStack debris = new ItemStack(ModItems.CRYSTALLINE_DEBRIS.get());
        ItemStack rat = new ItemStack(ModItems.DEAD_RAT.get());
        for (Object[] p : pieces) {
            @SuppressWarnings("unchecked")
            ArmorItem armour = ((RegistryObject<ArmorItem>) (RegistryObject<?>) p[0]).get();
            String name = armour.getType().name();
            // assertSame requires the armour's material to be the exact registered instance, not
            // merely an equal one.
            assertSame(ModItems.CRYSTALLINE_ARMOR.get(), armour.getMaterial().value(), name);
            assertEquals(p[1], armour.getDefense(), name + " defence");
            assertEquals(p[2], armour.getDefaultInstance().getMaxDamage(), name + " durability");
            assertTrue(armour.isValidRepairItem(armour.getDefaultInstance(), debris), name + " repaired by debris");
            assertFalse(armour.isValidRepairItem(armour.getDefaultInstance(), rat), name + " repaired by dead rat");
        }
    }

    @Test
    void thrownSwordHurtsWhatItHitsAndOtherwiseEndsOnTheFloor() {
        freshWorld();
        // No other entity exists yet in the fresh world, so the sword is #1.
        String thrown = Launcher.run("use norrobex_music:crystalline_sword");
        assertTrue(thrown.contains("[entity] #1 norrobex_music:thrown_sword at"), thrown);
        String flight = Launcher.run("tick 20");
        // Within 20 ticks the sword hits the ground and is discarded, without hurting anything.
        assertTrue(flight.contains("[entity] #1 norrobex_music:thrown_sword is gone"), flight);
        assertFalse(flight.contains("hurt"), flight);

        // The zombie becomes #2, three blocks away, so the next sword is #3.
        Launcher.run("spawn minecraft:zombie 3");
        String hit = Launcher.run("use norrobex_music:crystalline_sword", "tick 10");
        assertTrue(hit.contains("[entity] #3 norrobex_music:thrown_sword at"), hit);
        // The thrown sword deals 6 damage with the player as owner, taking the zombie from 20 to
        // 14.
        assertTrue(hit.contains("[entity] #2 hurt: health 20.0 -> 14.0 (thrown by Player)"), hit);
        assertTrue(hit.contains("[entity] #3 norrobex_music:thrown_sword is gone"), hit);
        assertTrue(hit.contains("[player] health 20.0,"), "the thrower is not hit: " + hit);
    }

    @Test
    void mouseSpawnsWithItsAttributesAndRendersItsIdleAnimation() {
        freshWorld();
        String out = Launcher.run("spawn norrobex_music:mouse 2");
        List<String> expected = new ArrayList<>();
        // Rebuilds the expected attribute line from createAttributes itself, stripping the
        // description-id prefix to match the launcher's short names.
        MouseEntity.createAttributes().build().values().forEach((attr, base) ->
                expected.add(attr.value().getDescriptionId().replace("attribute.name.generic.", "") + " " + base));
        // Spawned at z 2 on the y 64 ground with its full 4 health.
        assertTrue(out.contains("[entity] #1 norrobex_music:mouse at (0.00, 64.00, 2.00) health 4.0/4.0"), out);
        assertTrue(out.contains("  attributes: " + String.join(", ", expected) + "\n"), expected + "\n" + out);
        // The mouse has not moved yet, so the movement controller is playing the idle loop.
        assertTrue(out.contains("[render] norrobex_music:geo/mouse.geo.json with norrobex_music:textures/entity/mouse.png,"
                + " controller movement plays animation.mouse.idle"), out);
        assertFalse(out.contains("ERROR"), out);
        // The mouse type must be registered for ground spawn placement.
        assertSame(SpawnPlacementTypes.ON_GROUND, SpawnPlacements.DATA_BY_TYPE.get(EntityRegistry.MOUSE.get()).placement());
    }

    @Test
    void creativeTabListsTheTenItemsInOrderAndTheEggsTooltip() {
        // Carriage returns are removed so the \n-joined expected block matches whatever line
        // endings the output uses.
        String out = Launcher.run("tabs").replace("\r", "");
        String[] items = {"dead_rat", "crystalline_ore", "deepslate_crystalline_ore", "crystalline_debris", "crystalline_helmet",
                "crystalline_chestplate", "crystalline_leggings", "crystalline_boots", "crystalline_sword", "mouse_spawn_egg"};
        StringBuilder tab = new StringBuilder("[tab] norrobex_music:example_tab, icon norrobex_music:dead_rat\n");
        for (int i = 0; i < items.length; i++) tab.append("  ").append(i + 1).append(". norrobex_music:").append(items[i]).append('\n');
        // The spawn egg's tooltip line, indented under the list; §7 is Minecraft's gray colour
        // code.
        tab.append("     §7据说是被剩饭吸引来的\n");
        assertTrue(out.contains(tab), out);
        // The egg must spawn the registered mouse type itself.
        assertSame(EntityRegistry.MOUSE.get(), ((ForgeSpawnEggItem) ModItems.MOUSE_SPAWN_EGG.get()).getType());
    }
}
