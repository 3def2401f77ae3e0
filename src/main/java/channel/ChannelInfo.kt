package channel

// The channel that the channel details screen shows (ChannelDetailsFragment.channelInfo).
typealias ChannelInfo = ir.zenvovel.store.model.channel.details.ChannelDetails
