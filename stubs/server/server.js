// Stand-in for the game server, which is not part of this project: it keeps the players online
// and passes requests, games, moves and chat between them, as the app's socket.io events need.
// It listens on 127.0.0.1 at the port of the app's setting (src/main/assets/assets/app.properties).
const fs = require('fs');
const path = require('path');

const settings = fs.readFileSync(path.join(__dirname, '../../src/main/assets/assets/app.properties'), 'utf8');
const port = Number(/online_server=.*:(\d+)/.exec(settings)[1]);
const server = require('http').createServer();
const io = require('socket.io')(server, {serveClient: false});
const players = new Map(); // user id -> {username, user_id, created_date, updated_date}
const games = new Map(); // game id -> {game_id, user_one_id, user_two_id, ...}
let nextGame = 1;

function usersOnline() {
  io.emit('usersonline', Array.from(players.values()));
}

io.on('connection', (socket) => {
  socket.emit('available rooms', Object.keys(io.sockets.adapter.rooms));

  socket.on('connect user', (data) => {
    const now = new Date().toISOString();
    socket.userId = data.userid;
    players.set(data.userid, {username: data.username, user_id: data.userid, created_date: now, updated_date: now});
    usersOnline();
  });
  socket.on('join', (room) => socket.join(typeof room === 'object' ? room.room : room));
  socket.on('joinmyid', (data) => socket.join(data.room));
  socket.on('heartbeat', (data) => {
    const player = players.get(data.user_id);
    if (player) player.updated_date = new Date().toISOString();
  });
  socket.on('request_game', (data) => {
    const player = players.get(data.userid);
    if (player) io.to(data.opponent_userid).emit('gamerequest', {username: player.username, user_id: player.user_id});
  });
  socket.on('acceptgame', (data) => {
    const game = {game_id: String(nextGame++), user_one_id: data.opponent_userid, user_two_id: data.userid,
      created_date: new Date().toISOString()};
    games.set(game.game_id, game);
    io.to(game.user_one_id).to(game.user_two_id).emit('gameon', game);
  });
  socket.on('rejectgame', (data) => io.to(data.requesting_userid).emit('rejectgame', data.responding_usename));
  socket.on('chat message', (data) => io.to(data.room).emit('chat message', data));
  socket.on('moqoqo', (data) => {
    socket.to(data.room).emit('moqoqo', data);
    socket.emit('moqoqo', data);
  });
  socket.on('leave game', (data) => io.to(data.opp_user_id).emit('left game', data));
  ['ingameone', 'ingametwo'].forEach((event, slot) => socket.on(event, (data) => {
    const game = games.get(data.game_id);
    if (game) game[slot ? 'updated_two_date' : 'updated_one_date'] = new Date().toISOString();
  }));
  socket.on('disconnect', () => {
    if (players.delete(socket.userId)) usersOnline();
  });
});
server.listen(port, '127.0.0.1', () => console.log('game server stand-in listening on 127.0.0.1:' + port));
