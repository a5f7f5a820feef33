// Stand-in for Mine Mine no Mi's network: a COpenCrewScreenPacket makes the integrated server open the sender's crew screen on the client.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.client.Minecraft;

import xyz.pixelatedw.mineminenomi.api.crew.Crew;
import xyz.pixelatedw.mineminenomi.data.world.FactionsWorldData;
import xyz.pixelatedw.mineminenomi.packets.client.ui.COpenCrewScreenPacket;
import xyz.pixelatedw.mineminenomi.ui.screens.CrewDetailsScreen;

public class ModNetwork {
    /**
     * The crew reaches the client as a copy, written and read back as it would cross the wire.
     */
    public static void sendToServer(Object message) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (message instanceof COpenCrewScreenPacket) {
            Crew crew = FactionsWorldData.get().getCrewWithMember(minecraft.f_91074_.m_20148_());
            if (crew != null) {
                minecraft.setScreen(new CrewDetailsScreen(Crew.from(crew.write())));
            }
        }
    }
}
