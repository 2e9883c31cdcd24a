// Stand-in for the host (Minecraft 1.20.1 with Forge 47), not the real class: the client's copy of a server level: blocks the client was told of differ, the rest reads
// through to the server level.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    private final Level server;

    public ClientLevel(Level server) {
        super(server.m_46472_());
        this.server = server;
    }

    @Override
    protected BlockState unsetBlock(BlockPos pos) {
        return server.m_8055_(pos);
    }

    public void m_104627_(int id, Entity entity) {
        entity.m_20234_(id);
        addFreshEntity(entity);
    }

    public void m_171642_(int id, Entity.RemovalReason reason) {
        Entity entity = m_6815_(id);
        if (entity != null) {
            entity.m_146870_();
        }
    }

    /**
     * The blocks this client sees otherwise than the server holds them.
     */
    public Map<BlockPos, BlockState> clientOnlyBlocks() {
        Map<BlockPos, BlockState> changed = new HashMap<>();
        blocks.forEach((pos, state) -> {
            if (server.m_8055_(pos) != state) {
                changed.put(pos, state);
            }
        });
        return changed;
    }
}
