/*
 * Draws a paged crew list on the HUD after the GUI renders: a title with the crew name and page
 * counter, then one entry per member. An offline member gets a grey line; an online member gets a
 * name, health and haki bars, and their numeric values. The page size comes from the screen
 * height. The page index lives in ClientConfig and is clamped to the current page count every
 * frame before it is read. The bars shrink to leave room for the widest value text on the visible
 * page, and the public getPageCount gives the same count the render uses.
 */
package me.ixtaren.crewviewer.handlers;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import me.ixtaren.crewviewer.api.crew.CrewData;
import me.ixtaren.crewviewer.api.crew.CrewMemberStatus;
import me.ixtaren.crewviewer.config.ClientConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;
import net.minecraftforge.client.event.RenderGuiEvent;

import xyz.pixelatedw.mineminenomi.api.crew.Crew;

public final class CrewSidebarRenderer
{
    private static final int LEFT_MARGIN = 8;
    private static final int TOP_MARGIN = 24;
    private static final int BOTTOM_MARGIN = 8;
    private static final int TITLE_HEIGHT = 17;
    private static final int ENTRY_HEIGHT = 35;
    private static final int BAR_HEIGHT = 5;
    private static final int DEFAULT_BAR_WIDTH = 105;
    private static final int MINIMUM_BAR_WIDTH = 30;
    private static final int VALUE_GAP = 4;

    private static final int BAR_BACKGROUND = 0xB0000000;
    private static final int HEALTH_FILL = 0xFF30C850;
    private static final int HAKI_FILL = 0xFF8C5CFF;
    private static final int TEXT = 0xFFFFFFFF;
    private static final int OFFLINE_TEXT = 0xFF808080;

    private CrewSidebarRenderer()
    {
    }

    public static void onRenderGui(RenderGuiEvent.Post event)
    {
        if (!ClientConfig.INSTANCE.isSidebarEnabled() || !CrewData.isServerSupported())
            return;

        Minecraft minecraft = Minecraft.m_91087_();

        // Nothing is drawn without a local player or when that options flag is set.
        if (minecraft.f_91074_ == null || minecraft.f_91066_.f_92062_)
            return;

        List<CrewMemberStatus> members = CrewData.getStatuses();
        Crew crew = CrewData.getCrew();

        if (crew == null || members.isEmpty())
            return;

        // A screen height of 240 leaves 240 - 24 - 8 - 17 = 191 pixels, which fits 191 / 35 = 5
        // entries.
        int visibleMembers = getVisibleMemberCount(minecraft.m_91268_().m_85446_());
        int pages = getPageCount(members.size(), visibleMembers);
        // The stored page is clamped before reading so it cannot point past the last page after
        // members leave or the window shrinks.
        ClientConfig.INSTANCE.clampSidebarPage(pages);

        int page = ClientConfig.INSTANCE.getSidebarPage();
        // With 12 members, 5 per page and page index 2, start is 10 and end is min(15, 12) = 12.
        int start = page * visibleMembers;
        int end = Math.min(start + visibleMembers, members.size());
        Font font = minecraft.f_91062_;
        int screenWidth = minecraft.m_91268_().m_85445_();
        int maximumContentWidth = Math.max(1, screenWidth - LEFT_MARGIN * 2);
        int valueWidth = getMaximumValueWidth(font, members, start, end);
        // At a screen width of 200 the content width is 184; with 60-pixel values, 184 - 60 - 4 =
        // 120 is capped at 105. At width 100, 84 - 60 - 4 = 20 is raised to the 30 floor, so the
        // values may overflow the margin.
        int barWidth = Math.min(DEFAULT_BAR_WIDTH, Math.max(MINIMUM_BAR_WIDTH, maximumContentWidth - valueWidth - VALUE_GAP));
        GuiGraphics guiGraphics = event.getGuiGraphics();
        PoseStack poseStack = guiGraphics.m_280168_();

        poseStack.m_85836_();

        String title = getTitle(crew, page, pages);

        guiGraphics.m_280056_(font, title, LEFT_MARGIN, TOP_MARGIN, TEXT, true);

        int y = TOP_MARGIN + TITLE_HEIGHT;

        for (int i = start; i < end; i++)
        {
            renderMember(guiGraphics, font, members.get(i), LEFT_MARGIN, y, barWidth, maximumContentWidth);
            y += ENTRY_HEIGHT;
        }

        poseStack.m_85849_();
    }

    public static int getPageCount(Minecraft minecraft)
    {
        int memberCount = CrewData.getStatuses().size();
        int visibleMembers = getVisibleMemberCount(minecraft.m_91268_().m_85446_());

        return getPageCount(memberCount, visibleMembers);
    }

    /**
     * The result is at least 1 even on very short screens, which also keeps the page-count divisor
     * non-zero.
     */
    private static int getVisibleMemberCount(int screenHeight)
    {
        int availableHeight = screenHeight - TOP_MARGIN - BOTTOM_MARGIN - TITLE_HEIGHT;
        return Math.max(1, availableHeight / ENTRY_HEIGHT);
    }

    private static int getPageCount(int memberCount, int visibleMembers)
    {
        // This is ceiling division, so 12 members at 5 per page gives 16 / 5 = 3 pages, and 0
        // members still gives 1 page.
        return Math.max(1, (memberCount + visibleMembers - 1) / visibleMembers);
    }

    private static String getTitle(Crew crew, int page, int pages)
    {
        if (pages > 1)
            return crew.getName() + " " + (page + 1) + "/" + pages;

        return crew.getName();
    }

    /**
     * Offline members show no values, so they are skipped; the width is 0 if every member on the
     * page is offline.
     */
    private static int getMaximumValueWidth(Font font, List<CrewMemberStatus> members, int start, int end)
    {
        int width = 0;

        for (int i = start; i < end; i++)
        {
            CrewMemberStatus member = members.get(i);

            if (!member.isOnline())
                continue;

            String health = format(member.getHealth()) + " / " + format(member.getMaxHealth());
            String haki = member.getHaki() + " / " + member.getMaxHaki();
            width = Math.max(width, Math.max(font.m_92895_(health), font.m_92895_(haki)));
        }

        return width;
    }

    private static void renderMember(
            GuiGraphics guiGraphics,
            Font font,
            CrewMemberStatus member,
            int x,
            int y,
            int barWidth,
            int maximumContentWidth
    )
    {
        if (!member.isOnline())
        {
            drawFittedString(guiGraphics, font, member.getName() + " - Offline", x, y, maximumContentWidth, OFFLINE_TEXT);
            return;
        }

        drawFittedString(guiGraphics, font, member.getName(), x, y, maximumContentWidth, TEXT);

        // The name is at y, the health bar at y + 11 and the haki bar at y + 20, all within the
        // 35-pixel entry; the value text is drawn 2 pixels above each bar's top.
        int healthY = y + 11;
        int hakiY = y + 20;

        drawBar(guiGraphics, x, healthY, barWidth, member.getHealth(), member.getMaxHealth(), HEALTH_FILL);
        drawBar(guiGraphics, x, hakiY, barWidth, member.getHaki(), member.getMaxHaki(), HAKI_FILL);

        String health = format(member.getHealth()) + " / " + format(member.getMaxHealth());
        String haki = member.getHaki() + " / " + member.getMaxHaki();

        int valueX = x + barWidth + VALUE_GAP;

        guiGraphics.m_280056_(font, health, valueX, healthY - 2, TEXT, true);
        guiGraphics.m_280056_(font, haki, valueX, hakiY - 2, TEXT, true);
    }

    /**
     * The background always spans the full width. The fill is the clamped ratio rounded, so 15 of
     * 20 at width 105 gives round(78.75) = 79 pixels.
     */
    private static void drawBar(GuiGraphics guiGraphics, int x, int y, int width, float value, float maximum, int fillColor)
    {
        guiGraphics.m_280509_(x, y, x + width, y + BAR_HEIGHT, BAR_BACKGROUND);

        // A non-positive maximum would make the ratio meaningless, so only the empty background is
        // drawn.
        if (maximum <= 0.0F || value <= 0.0F)
            return;

        float percentage = Mth.m_14036_(value / maximum, 0.0F, 1.0F);
        int fill = Math.round(width * percentage);

        guiGraphics.m_280509_(x, y, x + fill, y + BAR_HEIGHT, fillColor);
    }

    private static void drawFittedString(GuiGraphics guiGraphics, Font font, String text, int x, int y, int maximumWidth, int color)
    {
        if (font.m_92895_(text) <= maximumWidth)
        {
            guiGraphics.m_280056_(font, text, x, y, color, true);
            return;
        }

        String ellipsis = "...";
        // Space is reserved for the ellipsis first, with a floor of 0 so a very narrow width does
        // not go negative.
        int availableWidth = Math.max(0, maximumWidth - font.m_92895_(ellipsis));
        String fitted = font.m_92834_(text, availableWidth) + ellipsis;

        guiGraphics.m_280056_(font, fitted, x, y, color, true);
    }

    /**
     * Whole values drop the decimal, so 20.0 becomes "20" and 7.46 becomes "7.5"; %.1f follows the
     * default locale's decimal separator.
     */
    private static String format(float value)
    {
        if (value == (int) value)
            return Integer.toString((int) value);

        return String.format("%.1f", value);
    }
}
