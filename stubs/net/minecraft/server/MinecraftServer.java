// Stand-in for Minecraft's integrated server: its players, its saved data and its ticks; it has this mod's channel or lacks it.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    public final boolean hasMod;
    public final Map<String, Object> savedData = new HashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private int tickCount;

    public MinecraftServer(boolean hasMod) {
        this.hasMod = hasMod;
        ServerLifecycleHooks.setCurrentServer(this);
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public int m_129921_() {
        return tickCount;
    }

    public void tick() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
